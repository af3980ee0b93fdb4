package com.elvator.group.entity;

/**
 * The user's receipt address under the name the older HTTP layer uses; ShopUserAddress holds it.
 */
public class UserAddress extends ShopUserAddress {
}
