/*
 * Holds the name and message that describe an HTTP error.
 */
package com.allevo.exam.model;

public class HTTPError {
    public String name;
    public String message;
}
