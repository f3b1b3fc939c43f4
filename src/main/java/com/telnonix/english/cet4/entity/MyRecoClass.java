/*
 * Pairs a cata string with a MyClass list that starts empty, not null.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRecoClass implements Serializable {

	public String cata = "";
	public ArrayList<MyClass> recoClasses = new ArrayList<MyClass>();
}
