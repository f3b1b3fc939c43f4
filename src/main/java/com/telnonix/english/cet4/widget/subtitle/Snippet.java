/*
 * Declares an entry point whose main method has an empty body, so running it exits at once.
 */
package com.telnonix.english.cet4.widget.subtitle;

public class Snippet {

    public static void main(String[] args) {
    }
}
