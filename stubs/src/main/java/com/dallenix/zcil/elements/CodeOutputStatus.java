// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A chunk of a code execution's output: content, extent read and total size. */
public class CodeOutputStatus implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String content;
    private final long extent;
    private final long size;

    public CodeOutputStatus(String content, long extent, long size) {
        this.content = content;
        this.extent = extent;
        this.size = size;
    }

    public String getContent() { return content; }

    public long getExtent() { return extent; }

    public long getSize() { return size; }
}
