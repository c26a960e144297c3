/*
 * Callback contract for user actions, clicks and post-show events on an AdContent, each with an
 * untyped extra Map.
 */
package com.uc.infoflow.business.advertisement.base.controller;

import com.uc.infoflow.business.advertisement.base.model.AdContent;

import java.util.Map;

public interface IAdActionCallback {
	/**
	 * 用户action行为接口
	 */
    public void onAction(AdContent ad, Map extra);
    
    /**
     * 用户点击接口
     */
    public void onClick(AdContent ad, Map extra);
    
    /**
     * Ad展示后的回调
     */
    public void afterShow(AdContent ad, Map extra);
}
