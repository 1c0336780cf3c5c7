/*
 * Abstract Thread base class with a public isStarted flag, initially false.
 */
package com.example.yunjuju;

public abstract class MyThread extends Thread {
	public boolean	isStarted = false;
}
