/*
 * Checks the generated view-binding classes against their layouts under Robolectric. Inflating
 * each of five bindings must fill every public field with a view. Calling bind on a root that
 * lacks a required view must throw a NullPointerException whose message gives that view's full
 * resource ID.
 */
package com.eldarix.compasspro.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.eldarix.compasspro.R
import com.eldarix.compasspro.Stores
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    private val inflater = LayoutInflater.from(Stores.context)

    @Test
    fun eachBindingInflatesItsLayoutWithEveryField() {
        val bindings = listOf(
            ActivityTestSubBinding.inflate(inflater), ActivityTestSub2Binding.inflate(inflater),
            ActivityDialogUnlock2Binding.inflate(inflater), ContentFirstIntroBinding.inflate(inflater),
            ContentSecondIntroBinding.inflate(inflater)
        )
        bindings.forEach { binding ->
            binding.javaClass.fields.forEach { assertNotNull("${binding.javaClass.simpleName}.${it.name}", it.get(binding)) }
        }
        // Fixes the number of public fields of ActivityTestSubBinding at 10, so adding an ID to
        // that layout or dropping one from it shows up here.
        assertEquals(10, bindings[0].javaClass.fields.size)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val root = ActivityTestSubBinding.inflate(inflater).root
        val video = root.findViewById<android.view.View>(R.id.videoView)
        (video.parent as ViewGroup).removeView(video)

        val missing = assertThrows(NullPointerException::class.java) { ActivityTestSubBinding.bind(root) }
        assertEquals("Missing required view with ID: com.eldarix.compasspro:id/videoView", missing.message)
        // An empty FrameLayout holds none of the layout's views, so the message shows the first ID
        // that bind looks up: iv_intro_first.
        val empty = assertThrows(NullPointerException::class.java) { ContentFirstIntroBinding.bind(FrameLayout(Stores.context)) }
        assertEquals("Missing required view with ID: com.eldarix.compasspro:id/iv_intro_first", empty.message)
    }
}
