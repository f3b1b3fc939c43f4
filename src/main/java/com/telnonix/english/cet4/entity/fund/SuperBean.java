/*
 * Base class that makes the entity beans serializable under a fixed version id.
 */
package com.telnonix.english.cet4.entity.fund;

import java.io.Serializable;

//定义对象序列化
public class SuperBean implements Serializable {

	protected static final long serialVersionUID = 1L;
		 

}
