/*
 * Gives every record a type() tag; the implementations shown return one of the four constants
 * declared here.
 */
package com.allevo.exam.model;

public interface ICommon {
    String LOGIN = "login";
    String STUDY = "study";
    String EXAM = "exam";
    String HUODONG = "huodong";

    String type();
}
