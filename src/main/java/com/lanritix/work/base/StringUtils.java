/*
 * Groups shared constants, one int and many string values, under user, guide-state and leave
 * headings. The class has no behaviour, and each value matters only where other code reads it, so
 * editing a value changes it for every caller at once.
 */
package com.lanritix.work.base;

public class StringUtils {

	public static final int SUCCESSLEAVEID = 1000;

	public static final String SAVEBOOKFILE = "saveBookFile";
	
	public static final String SAVEBOOKFLAG = "saveBookData";

	public static final String SAVENAMEFLAG = "saveNameData";

	public static final String SAVEPASSWORDFLAG = "savePasswordData";

	public static final String SAVEUSERFFILE = "saveUserDataFile";

	public static final String ICONFLAG = "iconFlage";

  	 public static final String TITLEFLAG = "titleFlag";
     
	/********************** ******************users************************************/

	public static final String SAVEUSERIDFLAG = "saveUserIDData";

	public static final String SAVEUSERTOKEN = "saveUserToken";
	
	public static final String SAVEUSERIMGFLAG = "saveUserImgData";

	public static final String SAVEUSERSTATUS = "saveUserstatus";

	public static final String NUMBERFLAG = "numberFlag";

	public static final String DEPARTFLAG = "departFlag";

	public static final String MOBILEFLAG = "mobileFlag";

	/**
	 * Some constant names differ from their values, as DUTYLAG holds dutyFlag; callers should use
	 * the constant rather than rebuild the text from its name.
	 */
	public static final String DUTYLAG = "dutyFlag";

	public static final String COMPANYNAMELAG = "companyNameFlag";

	/***************************************** 保存新手引导页状态 *****************************/

	public static final String SAVEGUIDESTATEFlAG = "saveGuideStateData";

	/**
	 * Pairs with SAVEGUIDESTATEFlAG just above; the two hold different strings.
	 */
	public static final String SAVEGUIDESTATEFILE = "saveGuideStateFile";

	/********************************* 请假使用******************************/
	public static final String LEAVEDETAILELAG = "leaveDetailFlag";

    /**
     * Holds a different string from MOBILEFLAG, so the two are separate values.
     */
    public static final String SAVEUSERPHONE = "saveUserPhone";
    
    /**
     * Holds a different string from DUTYLAG, so the two are separate values.
     */
    public static final String DUTYTOFLAG = "dutyToFlag";
}
