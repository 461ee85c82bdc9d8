// Stand-in for the browser SDK's app launch error marker (no browser engine here): an int reason;
// 2 means no AIT.
package com.vewd.core.shared;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ApplicationLaunchError {
}
