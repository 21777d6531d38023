// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A node of a workspace's subnet tree. Children form a linked list: getFirstChild, then
 * getNextChild of each child. */
public class SubnetTreeNode implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final SubnetPK pk;
    private final String name;
    private SubnetTreeNode firstChild;
    private SubnetTreeNode nextChild;

    public SubnetTreeNode(SubnetPK pk, String name) {
        this.pk = pk;
        this.name = name;
    }

    public SubnetTreeNode(SubnetPK pk, String name, SubnetTreeNode firstChild, SubnetTreeNode nextChild) {
        this.pk = pk;
        this.name = name;
        this.firstChild = firstChild;
        this.nextChild = nextChild;
    }

    public SubnetPK getPK() { return pk; }

    public String getName() { return name; }

    public SubnetTreeNode getFirstChild() { return firstChild; }

    public SubnetTreeNode getNextChild() { return nextChild; }

    public void setFirstChild(SubnetTreeNode firstChild) { this.firstChild = firstChild; }

    public void setNextChild(SubnetTreeNode nextChild) { this.nextChild = nextChild; }
}
