/*
 * Serves contact lists to the UI as LiveData, loading blocked contacts, saved contacts and the
 * call log from ContactRepository on the IO dispatcher. Each contact load first posts a loading
 * Result, then a success or error Result. loadSavedContacts sorts the saved contacts by name and
 * caches them in allContacts. Search and publishSavedContacts read only that cache, so they see
 * nothing until a load has succeeded. Blocking or unblocking a contact reports progress on the
 * list the caller passes in, then starts fresh loads.
 */
package com.abc.security.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Result
import com.abc.security.contact.ContactRepository
import com.abc.security.contact.model.CallLogModel
import com.abc.security.contact.model.ContactModel
import com.abc.security.contacts.error.DataSourceException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ContactsViewModel(private val contactsUseCase: ContactRepository) : ViewModel() {
    val searchQuery = MutableLiveData<String>()
    val inputNumberToBlock = MutableLiveData<String>()
    private var allContacts: List<ContactModel> = listOf()
    /**
     * Written only inside this class; observers get it through the read-only blockedContacts
     * getter.
     */
    private var mutableBlockedContacts = MutableLiveData<Result<List<ContactModel>>>()
    val blockedContacts: LiveData<Result<List<ContactModel>>>
        get() = mutableBlockedContacts
    private var mutableSavedContacts = MutableLiveData<Result<List<ContactModel>>>()
    val savedContacts: LiveData<Result<List<ContactModel>>>
        get() = mutableSavedContacts
    private val callLogData = MutableLiveData<List<CallLogModel>>()
    val callLogs: MutableLiveData<List<CallLogModel>> = callLogData

    fun loadBlockedContacts() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableBlockedContacts.postValue(Result.loading())
            try {
                val contactModel = contactsUseCase.getContacts()
                mutableBlockedContacts.postValue(Result.success(contactModel))
            } catch (e: DataSourceException) {
                mutableBlockedContacts.postValue(Result.error(e.message, e))
            }
        }
    }

    fun updateContact(contactModel: ContactModel, updateReceiver: LiveData<Result<List<ContactModel>>>) {
        // This is a reference comparison, so any LiveData other than blockedContacts,
        // savedContacts included, routes the loading and error states to the saved list.
        val resultSender = if (updateReceiver == blockedContacts) mutableBlockedContacts else mutableSavedContacts
        viewModelScope.launch(Dispatchers.IO) {
            resultSender.postValue(Result.loading())
            try {
                contactsUseCase.blockContact(contactModel)
                // Each load launches its own coroutine in viewModelScope, so the three reloads run
                // side by side and post their own results to their own LiveData.
                val loadBlockedContactsJob = async { loadBlockedContacts() }
                val loadSavedContactsJob = async { loadSavedContacts() }
                val loadCallLogJob = async { loadCallLog() }
                loadSavedContactsJob.await()
                loadBlockedContactsJob.await()
                loadCallLogJob.await()
            } catch (e: DataSourceException) {
                resultSender.postValue(Result.error(e.message, e))
            }
        }
    }

    /**
     * Uses setValue rather than postValue, so LiveData requires this to be called on the main
     * thread.
     */
    fun publishSavedContacts() {
        mutableSavedContacts.value = Result.success(allContacts)
    }

    fun loadSavedContacts() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableSavedContacts.postValue(Result.loading())
            try {
                // The copy is mutable so that it can be sorted in place; a null name sorts as an
                // empty string, ahead of named contacts.
                val sortedContacts: MutableList<ContactModel> = contactsUseCase.getAllContacts().toMutableList()
                sortedContacts.sortWith(ContactNameComparator)
                // The cache is set before the list is posted, so a search that runs after the
                // posted value arrives sees the same list.
                allContacts = sortedContacts
                mutableSavedContacts.postValue(Result.success(sortedContacts))
            } catch (e: DataSourceException) {
                mutableSavedContacts.postValue(Result.error(e.message, e))
            }
        }
    }

    fun loadCallLog() {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike the contact loads, this posts no loading state and catches no
            // DataSourceException.
            val callLogEntries = contactsUseCase.getCallLogs()
            callLogData.postValue(callLogEntries)
        }
    }

    fun searchAllContacts(query: String?) {
        // An empty query skips matching and re-posts the whole cached, sorted list.
        if (query != null && query.isEmpty())
            mutableSavedContacts.postValue(Result.success(allContacts))
        else {
            viewModelScope.launch(Dispatchers.IO) {
                matchContacts(query!!).let {
                    if (it != null)
                        mutableSavedContacts.postValue(Result.success(it))
                    else
                        mutableSavedContacts.postValue(Result.success(listOf()))
                }
            }
        }
    }

    private fun matchContacts(filter: String): MutableList<ContactModel> {
        // check if numeric or alphanumeric
        val result = mutableListOf<ContactModel>()
        // A filter starting with a digit, '/' or '+' is treated as a number. For example, "+1
        // 555-0100" becomes "+15550100" once dashes and whitespace are removed.
        val regex = "^([0-9]|[/+]).*".toRegex()
        if (regex.matches(filter)) {
            val placeHolder = filter.replace("\\-|\\s".toRegex(), "")
            allContacts.forEach {
                // Contacts missing either a phone number or a name never match, in either branch.
                if (it.phoneNumber != null && it.name != null) {
                    // The stripped filter is matched against the phone number, while the raw
                    // filter is matched case-sensitively against the name.
                    if (it.phoneNumber!!.contains(placeHolder) || it.name!!.contains(filter))
                        // Keeps each contact once, judged by equality, so matches keep the sorted
                        // order of the cache.
                        if (!result.contains(it))
                            result.add(it)
                }
            }
        } else {
            allContacts.forEach {
                if (it.phoneNumber != null && it.name != null) {
                    // This is a case-insensitive substring test on the name, with a second test on
                    // the name with its spaces removed, so "annlee" matches "Ann Lee".
                    if (it.name!!.lowercase(Locale.getDefault()).contains(filter.lowercase(Locale.getDefault()))
                        || it.name!!.lowercase(Locale.getDefault()).replace(" ", "").contains(filter.lowercase(Locale.getDefault()))
                        || it.name!!.lowercase(Locale.getDefault()).contains(filter.lowercase(Locale.getDefault()))
                        || it.name!!.lowercase(Locale.getDefault()).contains(filter.lowercase(Locale.getDefault())))
                        if (!result.contains(it)) {
                            result.add(it)
                        }
                }
            }
        }
        return result
    }

    /**
     * Unblocks the contact, then reloads the blocked and saved lists but not the call log.
     */
    fun updateContactSafely(contactModel: ContactModel, updateReceiver: LiveData<Result<List<ContactModel>>>) {
        val resultSender = if (updateReceiver == blockedContacts) mutableBlockedContacts else mutableSavedContacts
        try {
            viewModelScope.launch(Dispatchers.IO) {
                resultSender.postValue(Result.loading())
                try {
                    contactsUseCase.unblockContact(contactModel)
                    loadBlockedContacts()
                    loadSavedContacts()
                } catch (e: DataSourceException) {
                    resultSender.postValue(Result.error(e.message, e))
                }
            }
        } catch (e: Exception) {
            // Only catches exceptions thrown while launching; failures inside the coroutine are
            // handled by the inner catch.
            e.printStackTrace()
        }
    }
}
