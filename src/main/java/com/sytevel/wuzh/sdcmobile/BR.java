package com.sytevel.wuzh.sdcmobile;

// to access the correct resource when using data binding.
public class BR {
  /**
   * Id 0 stands for every bindable property at once in a data-binding change notification.
   */
  public static final int _all = 0;
}
