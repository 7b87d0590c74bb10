package app.rx;

import chat.data.room.StringBuilderUtils;

import rx.errors.UnhandledErrorException;

import rx.streams.StreamSubscription;

import util.io.CloseableUtils;

import util.text.StringUtils;

import util.functional.ResultConsumer;

import util.functional.SimpleAction;

/**
 * The type code picks the behaviour. accept, onError and toString switch on it, and run never does
 * anything.
 */
public final class NoopFunction implements SimpleAction, ResultConsumer {
    public int type;

    public NoopFunction(int type) {
        this.type = type;
    }

    // Types outside 12..29 fall back to 11; the second argument is not used.
    public NoopFunction(int type, int unused) {
        this(type >= 12 && type <= 29 ? type : 11);
    }

    /**
     * Valid element indexes run from 0 to size - 1, so an index equal to size throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtils.buildMessage("index: ", index, ", size: ", size));
        }
    }

    /**
     * Position indexes may equal size, so the slot one past the last element passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringUtils.buildMessage("index: ", index, ", size: ", size));
        }
    }

    /**
     * Bounds are checked before order, so a negative fromIndex reports IndexOutOfBounds even when
     * it also exceeds toIndex.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(StringBuilderUtils.newBuilder("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ").append(size)
                    .toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(StringUtils.buildMessage("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
        }
    }

    // Grows the capacity by half, at least to the minimum and at most to the largest array size.
    public static int newCapacity(int oldCapacity, int minCapacity) {
        // Grows by half the old capacity. For example, 10 gives 15, but with minCapacity 20 the
        // result is 20.
        int capacity = oldCapacity + (oldCapacity >> 1);
        if (capacity - minCapacity < 0) {
            capacity = minCapacity;
        }
        // 2147483639 is Integer.MAX_VALUE - 8. Only a minimum above it returns Integer.MAX_VALUE.
        if (capacity - 2147483639 > 0) {
            if (minCapacity > 2147483639) {
                capacity = Integer.MAX_VALUE;
            } else {
                capacity = 2147483639;
            }
        }
        return capacity;
    }

    @Override // util.functional.ResultConsumer
    public final void accept(Object obj) {
        // Type 1 ignores the value and type 6 requests everything from a subscription. Every other
        // type, including 3, treats the value as a Throwable.
        switch (type) {
            case 1:
                return;
            case 3:
                onError((Throwable) obj);
                return;
            case 6:
                ((StreamSubscription) obj).request(Long.MAX_VALUE);
                return;
            default:
                onError((Throwable) obj);
                return;
        }
    }

    /**
     * Type 3 passes the error on unchanged. Other types wrap it, using a NullPointerException as
     * the cause when error is null.
     */
    public final void onError(Throwable error) {
        switch (type) {
            case 3:
                CloseableUtils.onError(error);
                return;
            default:
                CloseableUtils.onError(new UnhandledErrorException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + error, error == null ? new NullPointerException() : error));
                return;
        }
    }

    @Override // util.functional.SimpleAction
    public final void run() {
    }

    @Override
    public final String toString() {
        // Only types 0, 1 and 5 have readable names; the rest fall back to Object's default form.
        switch (type) {
            case 0:
                return "EmptyAction";
            case 1:
                return "EmptyConsumer";
            case 5:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }
}
