/*
 * Gson target of a type 5 IM message, which needs no fields.
 */
package com.raltedex.live.model.custommsg;

public class CustomMsgPushEndPk {
}
