package com.allevo.exam.util;

/**
 * Outcome of Utils.upload. ok gets the key the file was stored under; step gets the percent sent.
 */
public interface IFileListener {
    void ok(String key);

    void no();

    void step(int percent);
}
