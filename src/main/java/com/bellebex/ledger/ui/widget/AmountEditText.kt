package com.bellebex.ledger.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The bill editor's text field (the remark under the amount).
 */
class AmountEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
