/*
 * Declares an empty class with no fields or methods.
 */
package com.example.app.logic.tool;

public class xiaoshu {}
