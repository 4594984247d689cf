/*
 * An empty BaseModel<Object> subclass that adds no fields.
 */
package com.welsalia.guanjianfc.modle;

import model.BaseModel;

public class PublicData extends BaseModel<Object> {
}
