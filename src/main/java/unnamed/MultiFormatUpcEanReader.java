/*
 * Decodes one barcode row by trying a chosen set of UPC/EAN readers in order and returning the
 * first success. The constructor picks readers from the POSSIBLE_FORMATS hint and falls back to
 * EAN-13, EAN-8 and UPC-E when the hint is absent or names none of them. decodeRow locates the
 * start guard once and shares it with every reader. It reports an EAN-13 result with a leading
 * zero as UPC-A when that format is allowed.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatUpcEanReader extends OneDReader {
   public final UpcEanReader[] readers;

   /**
    * A reader that throws ReaderException is skipped and the next one is tried; if every reader
    * fails, NotFoundException is thrown.
    */
   @Override
   public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException {
      UpcEanReader[] readerArray = this.readers;
      int[] startGuardPattern = UpcEanReader.findStartGuardPattern(row);
      int count = readerArray.length;

      for (int i = 0; i < count; ++i) {
         UpcEanReader reader = readerArray[i];

         Result result;
         try {
            result = reader.decodeRow(rowNumber, row, startGuardPattern, hints);
         } catch (ReaderException e) {
            continue;
         }

         // For example, EAN-13 text "0012345678905" becomes UPC-A "012345678905", with the raw
         // bytes, points and metadata carried over. When POSSIBLE_FORMATS is given without UPC_A,
         // the EAN-13 result is returned as is.
         boolean ean13AsUpcA = result.getBarcodeFormat() == BarcodeFormat.EAN_13 && result.getText().charAt(0) == '0';
         Collection<BarcodeFormat> possibleFormats = hints == null ? null : (Collection)hints.get(DecodeHintType.POSSIBLE_FORMATS);
         boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);
         if (ean13AsUpcA && canReturnUPCA) {
            Result resultUPCA = new Result(result.getText().substring(1), result.getRawBytes(), result.getResultPoints(), BarcodeFormat.UPC_A);
            resultUPCA.setResultMetadata(result.getResultMetadata());
            return resultUPCA;
         }

         return result;
      }

      throw NotFoundException.getNotFoundInstance();
   }

   @Override
   public void reset() {
      UpcEanReader[] readerArray = this.readers;
      int count = readerArray.length;

      for(int i = 0; i < count; ++i) {
         UpcEanReader reader = readerArray[i];
         reader.reset();
      }

   }

   public MultiFormatUpcEanReader(Map<DecodeHintType, ?> hints) {
      Collection possibleFormats = hints == null ? null : (Collection)hints.get(DecodeHintType.POSSIBLE_FORMATS);
      Collection readers = new ArrayList();
      if (possibleFormats != null) {
         UpcEanReader reader;
         // EAN-13 and UPC-A are exclusive here: if both are requested, only the EAN-13 reader is
         // added, and its results can still come back as UPC-A from decodeRow.
         if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
            reader = new Ean13Reader();
            readers.add(reader);
         } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
            reader = new UpcAReader();
            readers.add(reader);
         }

         if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
            readers.add(new Ean8Reader());
         }

         if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
            readers.add(new UpcEReader());
         }
      }

      // Also covers a hint set that names none of the four formats.
      if (readers.isEmpty()) {
         readers.add(new Ean13Reader());
         readers.add(new Ean8Reader());
         readers.add(new UpcEReader());
      }

      this.readers = (UpcEanReader[])readers.toArray(new UpcEanReader[readers.size()]);
   }
}
