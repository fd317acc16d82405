/*
 * Unit tests for three small types: MemoizingSupplier calls its delegate once and changes its
 * toString after the first get, UncloneableBase refuses copy and clone, and FlagMaskOperation ORs
 * its mask into the value.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class SmallTypesTest {

    @Test
    public void memoizingSupplierComputesOnceAndDescribesItsState() {
        AtomicInteger calls = new AtomicInteger();
        Supplier<String> delegate = new Supplier<String>() {
            @Override
            public String get() {
                return "v" + calls.incrementAndGet();
            }

            @Override
            public String toString() {
                return "counter";
            }
        };
        MemoizingSupplier<String> memo = new MemoizingSupplier<>(delegate);
        // Before any get, toString wraps the delegate's own toString.
        assertEquals("Suppliers.memoize(counter)", memo.toString());

        assertEquals("v1", memo.get());
        assertEquals("v1", memo.get());
        assertEquals(1, calls.get());
        // After the first get, toString shows the cached value in place of the delegate.
        assertEquals("Suppliers.memoize(<supplier that returned v1>)", memo.toString());
        assertThrows(NullPointerException.class, () -> new MemoizingSupplier<String>(null));
    }

    @Test
    public void uncloneableBaseRefusesCopyAndClone() {
        UncloneableBase base = new UncloneableBase() {};
        assertThrows(UnsupportedOperationException.class, base::copy);
        assertThrows(UnsupportedOperationException.class, base::clone);
    }

    @Test
    public void flagMaskOperationSetsTheMaskBits() {
        FlagOperation op = new FlagMaskOperation(0b0010);
        // 0b0101 | 0b0010 = 0b0111; bits already set stay set, as the second case shows.
        assertEquals(0b0111, op.apply(0b0101));
        assertEquals(0b0010, op.apply(0b0010));
    }
}
