package com.evnotor.ubk.sdk.core.advert;

/**
 * Intent extra keys; AdInfo and AdReq carry the ad bean and request to the launched activities.
 */
public interface AdConst$AdParam {
	public final static String AdTag = "AdTag";
	public final static String AdInfo = "AdInfo";
	public final static String AdInfoStr = "AdInfoStr";
	public final static String AdReq = "AdReq";
}
