/*
 * Subclasses FileProvider unchanged, giving the app a provider class of its own.
 */
package ezee.abhinav.other;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
