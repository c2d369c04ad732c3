package com.igexin.sdk.message;

/**
 * Stand-in (stubs/): a command result of the push SDK; the stand-in sends none.
 */
public class GTCmdMessage {
}
