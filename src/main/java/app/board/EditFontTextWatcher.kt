package app.board

import android.text.Editable
import android.text.TextWatcher
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding

/** The own-font board's send button is usable only while its editor holds text. */
class EditFontTextWatcher(private val binding: BoardOwnFontExtraModuleBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.ivSend.isEnabled = !s.isNullOrEmpty()
    }
}
