package com.elvator.common;

/**
 * The sub-account of a SubAccountResponse; the tree reads none of its values.
 */
public class SubAccount {
}
