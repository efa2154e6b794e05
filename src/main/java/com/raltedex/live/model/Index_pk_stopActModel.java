/*
 * Passed to TimerListener.onTimerStop, and adds no fields to BaseActModel.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

public class Index_pk_stopActModel extends BaseActModel {
}
