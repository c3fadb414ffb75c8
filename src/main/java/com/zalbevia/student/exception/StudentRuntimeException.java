package com.zalbevia.student.exception;

/**
 * A failure whose message is shown to the user.
 */
public class StudentRuntimeException extends RuntimeException {

    public StudentRuntimeException(String message) {
        // Unchecked, so it can be thrown without being declared.
        super(message);
    }
}
