// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A node of a workspace's subnet tree. Children form a linked list: getFirstChild, then
 * getNextChild of each child. The stand-in's networks have no sub-networks, so both are null. */
public class SubnetTreeNode implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final SubnetPK pk;
    private final String name;

    public SubnetTreeNode(SubnetPK pk, String name) {
        this.pk = pk;
        this.name = name;
    }

    public SubnetPK getPK() { return pk; }

    public String getName() { return name; }

    public SubnetTreeNode getFirstChild() { return null; }

    public SubnetTreeNode getNextChild() { return null; }
}
