package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookAcStatement;

public final class FromDateClickListener implements View.OnClickListener {

	final EbookAcStatement statement;
	
	public FromDateClickListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onClick(View v) {
		// dialogMode 1 tells DateSetListener that the picked date goes to the From field.
		statement.dialogMode=1;
		statement.showDialog(998);
	}
}
