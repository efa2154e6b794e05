/*
 * Empty stand-in: Glide 3.7.0 refers to the support library's FragmentActivity, which no registry here serves.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
