package com.pelnono.apps.android.api.sync.base;

/** The code an API error answer carries in its messages; {@link #ERROR_CODE_UNDEFINED} for none or an unknown one. */
public enum Syncable$ErrorCode {
    ERROR_CODE_UNDEFINED(-1),
    ERROR_CODE_20001(20001),
    ERROR_CODE_20002(20002),
    ERROR_CODE_20004(20004),
    ERROR_CODE_20005(20005),
    ERROR_CODE_20007(20007),
    ERROR_CODE_20009(20009),
    ERROR_CODE_20010(20010),
    ERROR_CODE_20012(20012),
    ERROR_CODE_20013(20013),
    ERROR_CODE_20014(20014),
    ERROR_CODE_20015(20015),
    ERROR_CODE_20017(20017),
    ERROR_CODE_20019(20019),
    ERROR_CODE_20020(20020),
    ERROR_CODE_20021(20021),
    ERROR_CODE_20027(20027),
    ERROR_CODE_20028(20028);

    public final int code;

    Syncable$ErrorCode(int code) {
        this.code = code;
    }
}
