/*
 * Lazily skips a fixed number of leading elements of another sequence and yields the rest;
 * negative counts are rejected at construction. Each iterator call wraps a new iterator of the
 * source, and the skipping happens on that iterator's first hasNext or next.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * A sequence that skips the specified number of elements from the beginning, and then yields the remaining elements.
 */
public final class DropSequence <T> implements Sequence<T>, WalletPageSource<T> {
   private final Sequence<T> sequence;
   private final int count;

   public DropSequence(Sequence<? extends T> sequence, int count) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      this.sequence = (Sequence<T>) sequence;
      this.count = count;
      if (count < 0) {
         throw new IllegalArgumentException("count must be non-negative, but was " + count + ".");
      }
   }

   public static final int getCount(DropSequence source) {
      return source.count;
   }

   
   public static final Sequence getSequence(DropSequence source) {
      return source.sequence;
   }

   @Override
   public Sequence<T> pageAt(int n) {
      // Offsets are merged: with count 3 and n 2, the result wraps the original source with count
      // 5 instead of nesting. If the int sum overflows and turns negative, this sequence is
      // wrapped with n instead, so both skips still apply.
      int nextOffset = this.count + n;
      return nextOffset < 0 ? new DropSequence<>(this, n) : new DropSequence<>(this.sequence, nextOffset);
   }

   @Override
   public Iterator<T> iterator() {
      final class DropIterator implements Iterator<T>, KMappedMarker {
         private final Iterator<T> iterator;
         private int remaining;

         DropIterator(DropSequence<T> source) {
            this.iterator = DropSequence.getSequence(source).iterator();
            this.remaining = DropSequence.getCount(source);
         }

         
         /**
          * A source shorter than the remaining count ends up empty; once remaining reaches zero,
          * later calls skip nothing more.
          */
         private final void skipItems() {
            while(this.remaining > 0 && this.iterator.hasNext()) {
               this.iterator.next();
               --this.remaining;
            }

         }

         @Override
         public boolean hasNext() {
            this.skipItems();
            return this.iterator.hasNext();
         }

         @Override
         public T next() {
            this.skipItems();
            return this.iterator.next();
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }
      return new DropIterator(this);
   }
}
