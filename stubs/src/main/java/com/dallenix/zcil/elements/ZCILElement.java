// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Any value that travels in a request or a response. */
public interface ZCILElement extends java.io.Serializable {
}
