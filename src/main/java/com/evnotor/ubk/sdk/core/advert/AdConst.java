package com.evnotor.ubk.sdk.core.advert;

public interface AdConst {

	/**
	 * Intent extra keys; AdInfo and AdReq carry the ad bean and request to the launched activities.
	 */
	public interface AdParam {
		public final static String AdTag = "AdTag";
		public final static String AdInfo = "AdInfo";
		public final static String AdInfoStr = "AdInfoStr";
		public final static String AdReq = "AdReq";
	}

	/**
	 * RESULT_OK lets a list response refresh the cache; RESULT_DEV_NO_ERROR makes the manager
	 * re-register the device.
	 */
	public interface ErrorCode {

		int RESULT_OK = 0;
		int PARAMETER_ERROR = 1;           //参数错误
		int RESULT_REPEAT = 101;
		int RESULT_ERROR = 102;
		int RESULT_DEV_NO_ERROR = 103;     //开发者序列号错误
		
		int UNKNOW_ERROR = 99;
		
		int ERRO_PARAM = -6002;
		int ERRO_BUSY = -6003;
		int ERRO_DB = -6004;

		int ERRO_DB_ERRO = -4100;  //数据库错误
		int ERRO_TIMEOUT = -4101;
		int ERRO_SYSTERM_ERRO = -4008;
		int ERRO_NO_REGISTED = -4104;
	}
}
