// Stand-in for the maker's object-field library (com.dallenix.jxml.ofi), which no registry serves: only the members the webclient calls.
package com.dallenix.jxml.ofi;

/**
 * A field of an object was given a value it cannot take. Unchecked: BaseServlet.doGet catches it
 * around code that declares no such exception and shows it as web-client error 5019.
 */
public class InvalidFieldException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidFieldException(String message) {
        super(message);
    }
}
