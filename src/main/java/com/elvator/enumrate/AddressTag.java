/*
 * Enum of address labels, each carrying a Chinese display text returned by getDesc.
 */
package com.elvator.enumrate;

public enum AddressTag {

    home("家"),
    company("单位"),
    parlour("按摩店"),
    school("学校"),
    other("其他");

    private String desc;

    AddressTag(String desc){
        this.desc = desc;
    }

    public String getDesc(){
        return desc;
    }

}
