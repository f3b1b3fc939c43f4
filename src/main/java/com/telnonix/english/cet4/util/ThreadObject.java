package com.telnonix.english.cet4.util;

/**
 * A piece of work handed to ThreadManageUtil; handleOperation runs on a worker thread.
 */
public abstract class ThreadObject {

    public abstract Object handleOperation();
}
