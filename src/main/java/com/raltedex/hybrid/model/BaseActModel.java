/*
 * Empty base type for the model classes, such as Index_pk_stopActModel.
 */
package com.raltedex.hybrid.model;

public class BaseActModel {
}
