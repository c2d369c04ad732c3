/*
 * Maps layout resource ids and root-view tags to the data-binding classes of eight layouts.
 * getLayoutId turns a tag such as "layout/act_login_0" into its layout id, and getDataBinder uses
 * that id to call the matching binding class's static bind with the view and component.
 * convertBrIdToString maps binding-variable ids to names from a one-entry table. Unmatched input
 * yields 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.chint.chintimc.R;
import com.sytevel.wuzh.sdcmobile.databinding.ActAuthBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActLoginBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActNewWebBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActNonetBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActSettingBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActSplashViewBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActWebBinding;
import com.sytevel.wuzh.sdcmobile.databinding.ActivityMainBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;
  public DataBinderMapper() {
  }
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case passes the view and the optional component to that layout's bind; any layout id
    // not listed falls through to the null below.
    switch(layoutId) {
                case  R.layout.act_auth:
                    return ActAuthBinding.bind(view, bindingComponent);
                case  R.layout.act_login:
                    return ActLoginBinding.bind(view, bindingComponent);
                case  R.layout.act_new_web:
                    return ActNewWebBinding.bind(view, bindingComponent);
                case  R.layout.act_nonet:
                    return ActNonetBinding.bind(view, bindingComponent);
                case  R.layout.act_setting:
                    return ActSettingBinding.bind(view, bindingComponent);
                case  R.layout.act_splash_view:
                    return ActSplashViewBinding.bind(view, bindingComponent);
                case  R.layout.act_web:
                    return ActWebBinding.bind(view, bindingComponent);
                case  R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
    }
    return null;
  }
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on hashCode narrows the tag to one candidate with a single int compare; equals is
    // still required because another string can share the hash, and such a tag breaks out to
    // return 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1571923857: {
        if(tag.equals("layout/act_setting_0")) {
          return  R.layout.act_setting;
        }
        break;
      }
      case 340622684: {
        if(tag.equals("layout/act_splash_view_0")) {
          return  R.layout.act_splash_view;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return  R.layout.activity_main;
        }
        break;
      }
      case 2086607560: {
        if(tag.equals("layout/act_login_0")) {
          return  R.layout.act_login;
        }
        break;
      }
      case -427001125: {
        if(tag.equals("layout/act_nonet_0")) {
          return  R.layout.act_nonet;
        }
        break;
      }
      case 35410859: {
        if(tag.equals("layout/act_auth_0")) {
          return  R.layout.act_auth;
        }
        break;
      }
      case 949369108: {
        if(tag.equals("layout/act_new_web_0")) {
          return  R.layout.act_new_web;
        }
        break;
      }
      case 852249459: {
        if(tag.equals("layout/act_web_0")) {
          return  R.layout.act_web;
        }
        break;
      }
    }
    // A null or unmatched tag gives 0, which no real resource id uses, so callers can read it as
    // no binding layout.
    return 0;
  }
  String convertBrIdToString(int id) {
    // The bounds check turns negative or oversized ids into null instead of an exception; with one
    // key, only id 0 maps, to "_all".
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    /**
     * Index 0 is the binding library's id meaning every property of the bound object.
     */
    static String[] sKeys = new String[]{
        "_all"};
  }
}
