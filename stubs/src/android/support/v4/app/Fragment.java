/*
 * Empty stand-in: Glide 3.7.0 refers to the support library's Fragment, which no registry here serves.
 */
package android.support.v4.app;

public class Fragment {
}
