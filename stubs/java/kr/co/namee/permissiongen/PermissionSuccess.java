// Stand-in for PermissionGen (kr.co.namee.permissiongen), written from the app's callers
// (MainActivity, UserInfoActivity, ChejiandongtaiActivity, AddSHYKInfoFragment, ModifySHYKInfoFragment).
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method to call when the permissions of this request are granted. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}
