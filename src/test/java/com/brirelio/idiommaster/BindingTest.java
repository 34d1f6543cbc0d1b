/*
 * Checks how IdiomDataBinderMapper maps layout ids to generated binding classes. Tagged dialog
 * layouts inflate into their bindings with nothing pending, a layout without a binding maps to
 * null, and a view whose tag is missing or belongs to another layout is rejected.
 */
package com.brirelio.idiommaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brirelio.idiommaster.databinding.PrivacyDialogBinding;
import com.brirelio.idiommaster.databinding.UserInfoPopBinding;
import com.zhima.winner.R;

import org.junit.Test;

public class BindingTest extends AppTestBase {
    private final IdiomDataBinderMapper mapper = new IdiomDataBinderMapper();

    private ViewDataBinding bind(int layoutId) {
        // Inflates the real layout without a parent and passes its root view, so the mapper sees
        // whatever tag the layout sets. The component argument is null.
        return mapper.getDataBinder(null, LayoutInflater.from(app).inflate(layoutId, null), layoutId);
    }

    @Test
    public void mapperBindsTaggedDialogsAndNoOtherLayout() {
        ViewDataBinding userInfo = bind(R.layout.dialog_userinfo);
        assertTrue(userInfo instanceof UserInfoPopBinding);
        assertFalse(userInfo.hasPendingBindings());
        assertTrue(bind(R.layout.dialog_welcome) instanceof PrivacyDialogBinding);
        // dialog_useragreement has no binding, so the mapper returns null instead of throwing.
        assertNull(bind(R.layout.dialog_useragreement));
    }

    @Test
    public void missingOrWrongTagThrows() {
        View view = new View(app);
        // A bare View has no tag, which fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.dialog_welcome));
        // The userinfo layout's tag, given with the dialog_welcome id, must be refused with
        // IllegalArgumentException.
        view.setTag("layout/dialog_userinfo_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.dialog_welcome));
    }
}
