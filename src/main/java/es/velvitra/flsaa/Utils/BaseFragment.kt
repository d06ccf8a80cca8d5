/*
 * Base fragment that inflates its ViewBinding in onCreateView, runs the subclass hook initialize
 * on it, and clears it in onDestroyView.
 */
package es.velvitra.flsaa.Utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

open class BaseFragment<T: ViewBinding>(private val inflateMethod:(LayoutInflater, ViewGroup?, Boolean) -> T): Fragment() {

    private var _binding: T? = null

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = inflateMethod(inflater, container, false)

        binding.initialize()

        return binding.root
    }

    open fun T.initialize(){}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
