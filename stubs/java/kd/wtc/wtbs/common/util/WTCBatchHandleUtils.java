/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.common.util;

import java.util.List;
import java.util.function.BiFunction;

public final class WTCBatchHandleUtils {
    private WTCBatchHandleUtils() {
    }

    /** Hands the source to the handler in batches of batchSize, with the argument, and adds what each batch gives to the result. */
    public static <T, R> List<R> batchHandleCollection(List<R> result, List<T> source, int batchSize, String argument,
                                                       BiFunction<List<T>, String, List<R>> handler) {
        for (int from = 0; from < source.size(); from += batchSize) {
            result.addAll(handler.apply(source.subList(from, Math.min(from + batchSize, source.size())), argument));
        }
        return result;
    }
}
