package app.drareren

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.formstep.SubmissionStep
import app.pager.DrareRenPagerViewModelFactory
import app.postthread.DrareRenPagerViewModel
import app.postthread.DrareRenUserDataViewModel
import app.userdata.DrareRenUserDataViewModelFactory
import app.viewmodel.AssistedViewModelFactory
import dagger.android.support.AndroidSupportInjection
import forum.comment.SearchRepository

/**
 * A page of the multi-step deal form ([step]): it reads and writes what was entered through the
 * user data view model and moves on through the pager's, both shared by the form's pages.
 */
abstract class DrareRenPage(layout: Int, private val step: SubmissionStep) : Fragment(layout) {

    lateinit var drareRenPagerViewModelFactory: DrareRenPagerViewModelFactory
    lateinit var drareRenUserDataViewModelFactory: DrareRenUserDataViewModelFactory
    lateinit var repository: SearchRepository

    val drareRenPagerViewModel: DrareRenPagerViewModel by lazy {
        ViewModelProvider(requireActivity(), AssistedViewModelFactory(drareRenPagerViewModelFactory, requireActivity(), null))[DrareRenPagerViewModel::class.java]
    }

    val drareRenUserDataViewModel: DrareRenUserDataViewModel by lazy {
        ViewModelProvider(requireActivity(), AssistedViewModelFactory(drareRenUserDataViewModelFactory, requireActivity(), null))[DrareRenUserDataViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        drareRenPagerViewModel.setStep(step)
    }

    /** Goes on to the page after this one. */
    fun next() {
        drareRenPagerViewModel.goToNextPage(SubmissionStep.fromIndex(step.index + 1))
    }
}
