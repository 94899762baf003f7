package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookAcStatement;

public final class UptoDateClickListener implements View.OnClickListener {

	final EbookAcStatement statement;
	
	public UptoDateClickListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onClick(View v) {
		// dialogMode 2 tells DateSetListener that the picked date goes to the Upto field.
		statement.dialogMode=2;
		statement.showDialog(999);
	}
}
