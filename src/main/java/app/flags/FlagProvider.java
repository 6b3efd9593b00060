package app.flags;

import android.os.IInterface;

/**
 * The remote flag provider that FlagProviderProxy stands for.
 */
public interface FlagProvider extends IInterface {
}
