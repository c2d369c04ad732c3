package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Stand-in (stubs/): where an asynchronous parser hands its result.
 */
public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
