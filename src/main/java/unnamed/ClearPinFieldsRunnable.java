/*
 * Clears the old, new and confirm PIN fields and puts focus back on the old-PIN field so PIN entry
 * starts over; unlike ClearAndSavePinRunnable, it writes nothing to the database.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookChangeMpin;

public final class ClearPinFieldsRunnable implements Runnable {
    final EbookChangeMpin mpinScreen;

    public ClearPinFieldsRunnable(EbookChangeMpin ebookChangeMpin) {
        this.mpinScreen = ebookChangeMpin;
    }

    @Override
    public final void run() {
        EbookChangeMpin.getOldMpinField(this.mpinScreen).setText("");
        EbookChangeMpin.getNewMpinField(this.mpinScreen).setText("");
        EbookChangeMpin.getConfirmMpinField(this.mpinScreen).setText("");
        EbookChangeMpin.getOldMpinField(this.mpinScreen).requestFocus();
    }
}
