/*
 * Builds the UI description for a consent banner's first and second layers. It picks one of three
 * builders from the layer variant's ordinal. Variants 0 and 1 hand their inputs to
 * DefaultLayerMapper or OptOutLayerMapper. Variant 2 is assembled in place from TCF data.
 * FirstLayerMapper supplies the first layer's content: a header, button rows and sections.
 * SecondLayerMapper supplies the second layer: a header, a footer, and a purposes tab and a
 * vendors tab. Both mappers get the same settings, categories and services, and the results are
 * bundled into one LayerResult.
 */
package quanerix

import sorting.SelectorComparator

import components.ButtonConfig

import E6.StorageFormatter

import G0.ThemeLabels

import G3.DefaultLayerMapper

import I6.StorageInfo

import K6.HeaderContent
import K6.PoweredBy

import Lg.TcfService

import consentsettings.CloseOption
import Nh.HeaderAlignment

import R3.ClickDispatcher

import S3.OptOutLayerMapper

import Wf.LinkType
import Wf.TcfPurposeItem
import Wf.TcfVendorItem
import Wf.VendorComparators

import Y5.TextUtils

import androidx.appcompat.widget.A1_2

import com.usercentrics.sdk.models.settings.ServicesIdStrategy

import di.Languages

import app.di4.SecondLayerHeader

import app.dispatch3.ComponentHolder
import app.dispatch3.TcfComponents

import java.util.Locale

import jh.h_2

import l2.ValueTriple

import app.ui.VendorUrls

import app.threaddetail.ButtonLayout

import consentmapping.FirstLayerMapper
import ph.SecondLayerMapper
import ph.VendorDetails

import xg.ButtonData
import cyvotra.ButtonStyles
import cyvotra.ButtonType
import xg.CardItem
import xg.CompanyInfo
import xg.DetailRow
import xg.DetailsContent
import xg.DisclosureLabels
import xg.FirstLayerContent
import cyvotra.LanguageOption
import cyvotra.LanguageSelector
import xg.LayerResult
import cyvotra.LinkAction
import links.LinkHandler
import xg.LinkItem
import xg.LinkValue
import xg.PurposeContent
import xg.PurposeDetails
import xg.PurposeTabContent
import xg.Section
import xg.SectionFooter
import xg.ServiceDetails
import xg.ServiceList
import xg.SwitchSettings
import xg.Tab
import app.text.TextValue
import xg.ToggleItem
import xg.VendorCountLabel
import xg.VendorTabContent

import xi.m

import app.activity.ActivityWorkflow

/**
 * Pairs the builder state (context) with the per-call input; each invoke reads the current
 * services state and settings data at call time, so it reflects whatever those holders contain at
 * that moment.
 */
public class LayerBuildCoroutine(
    public val context: LayerBuilder,
    public val input: ExtendedSettings,
) {
    /**
     * Dispatches on the ordinal of context.variant. Every branch uses the non-null assertion on
     * the settings data, the layer UI or TCF UI input, and the translated legal basis. A missing
     * value throws NullPointerException instead of producing a partial layer. The casts on the UI
     * parts throw ClassCastException if the parts have other types.
     */
    public suspend operator fun invoke(scope: h_2): LayerResult {
        return when (context.variant.ordinal) {
            0 -> {
                val servicesSettings = context.servicesState.current
                val settingsData = context.settingsHolder.data!!
                val layerUi = input.layerUi!!
                val uiParts = layerUi.third as ValueTriple
                val legalBasis = context.translationState.legalBasis!!
                val controllerId = input.controllerId
                val categories = servicesSettings.categories
                val buttonConfig = layerUi.first as ButtonConfig
                val settings = settingsData.settings
                val services = servicesSettings.services
                DefaultLayerMapper(settings, buttonConfig, uiParts, legalBasis, controllerId, categories, services).map()
            }
            // Same inputs as variant 0, plus the enabled flag from a fresh consent context
            // snapshot; a null flag counts as false.
            1 -> {
                val servicesSettings = context.servicesState.current
                val settingsData = context.settingsHolder.data!!
                val layerUi = input.layerUi!!
                val uiParts = layerUi.third as ValueTriple
                val controllerId = input.controllerId
                val categories = servicesSettings.categories
                // snapshot() is called here, so the flag reflects the consent context at the
                // moment the layer is built.
                val enabled = context.consentContext.snapshot().enabled ?: false
                val legalBasis = context.translationState.legalBasis!!
                val buttonConfig = layerUi.first as ButtonConfig
                val settings = settingsData.settings
                val services = servicesSettings.services
                OptOutLayerMapper(settings, buttonConfig, uiParts, controllerId, categories, services, enabled, legalBasis).map()
            }
            2 -> buildTcfLayers()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Builds both TCF layers in one pass. It first builds the first layer, where the manage entry
     * is either a link or a button. It then builds the second layer, with a purposes tab and a
     * vendors tab. The whole method is synchronous even though invoke is a suspend function.
     */
    private fun buildTcfLayers(): LayerResult {
        val tcfData = (context.tcfService as TcfService).getTcfData()
        val servicesSettings = context.servicesState.current
        val settingsData = context.settingsHolder.data!!
        val legalBasis = context.translationState.legalBasis!!
        val tcfUi = input.tcfUi!!
        val categories = servicesSettings.categories
        val workflow = tcfUi.workflow as ActivityWorkflow
        val controllerId = input.controllerId
        // A null provider list is treated as empty, so the ad-tech section further down is simply
        // left out.
        val adTechProviders = context.additionalConsent.adTechProviders ?: emptyList()
        val settings = settingsData.settings
        val buttonConfig = tcfUi.buttonConfig as ButtonConfig
        val services = servicesSettings.services
        val firstLayerMapper = FirstLayerMapper(settings, tcfData, buttonConfig, categories, services)
        val secondLayerMapper = SecondLayerMapper(
            settings, tcfData, legalBasis, buttonConfig, categories, services, workflow, controllerId, adTechProviders,
        )
        val tcf2 = settings.t!!
        // The four labels passed here are the same ones used below for the accept, deny, manage
        // and save buttons.
        val componentLabels = ComponentHolder(tcf2.q, tcf2.r, tcf2.t, tcf2.s)
        // The workflow's parts triple is split into widget, dispatcher and link handler; the casts
        // fail fast if the workflow carries other types.
        val workflowParts = workflow.parts as ValueTriple
        val widget = workflowParts.first as A1_2
        val linkHandler = workflowParts.third as LinkHandler
        val clickDispatcher = workflowParts.second as ClickDispatcher
        val components = TcfComponents(widget, clickDispatcher, componentLabels, linkHandler)

        // First layer
        val layout = tcf2.x ?: FirstLayerContent.defaultLayout
        val manageLabel = tcf2.t
        // This one flag decides two places at once. When true, the manage entry becomes a header
        // link and a save button is shown. When false, a manage button is shown and there is no
        // manage link or save button.
        val manageAsLink = firstLayerMapper.manageAsLink
        val manageLink = if (manageAsLink) {
            LinkItem(manageLabel, null, LinkAction.MANAGE_SETTINGS, LinkType.MORE_INFORMATION_LINK)
        } else {
            null
        }
        val vendorListLink = LinkItem(tcf2.u, null, LinkAction.VENDOR_LIST, LinkType.MORE_INFORMATION_LINK)
        val labels = settings.a
        // Privacy policy and imprint links are built from label and URL pairs; entries that are
        // null or report isEmpty are dropped, so a missing URL removes its link rather than
        // rendering a blank one.
        val firstLayerLinks = listOfNotNull(
            LinkItem.create(labels.D, settings.f, LinkType.PRIVACY_POLICY_LINK),
            LinkItem.create(labels.C, settings.e, LinkType.IMPRINT_LINK),
            manageLink,
            vendorListLink,
        ).filter { !it.isEmpty() }

        // The description is assembled from several optional paragraphs
        val description = StringBuilder()
        // The value of data.h is substituted into the first paragraph only; a %VENDOR_COUNT%
        // placeholder in a later paragraph stays as written.
        val data = firstLayerMapper.data
        val intro = tcf2.Z
        if (intro != null) {
            // Each paragraph is trimmed and then normalized. If normalize returns null, the
            // paragraph is skipped entirely, separator included.
            val text = TextUtils.normalize(intro.trim())
            if (text != null) {
                description.append(text.replace("%VENDOR_COUNT%", data.h.toString()))
            }
        }
        val secondParagraph = tcf2.a0_3
        if (secondParagraph != null) {
            val text = TextUtils.normalize(secondParagraph.trim())
            if (text != null) {
                // Paragraphs are joined with a single space, and only after something has already
                // been written. For example, "Intro." and "More." give "Intro. More.", and if the
                // intro is absent the result is just "More.".
                if (description.length > 0) {
                    description.append(" ")
                }
                description.append(text)
            }
        }
        val thirdParagraph = tcf2.c0
        if (thirdParagraph != null) {
            val text = TextUtils.normalize(thirdParagraph.trim())
            if (text != null) {
                if (description.length > 0) {
                    description.append(" ")
                }
                description.append(text)
            }
        }
        val extraNote = tcf2.J?.trim() ?: ""
        // The extra note is appended only when tcf2.I is set and the trimmed note is not blank. It
        // is separated by two HTML line breaks rather than a space, but only when earlier text
        // exists.
        if (tcf2.I && !extraNote.isBlank()) {
            if (description.length > 0) {
                description.append("<br><br>")
            }
            description.append(extraNote)
        }

        val firstLayer = settings.v
        // A missing first-layer configuration, or a missing alignment in it, falls back to the
        // mapper's default alignment.
        val alignment = firstLayer?.b ?: FirstLayerMapper.DEFAULT_ALIGNMENT
        val logoUrl = settings.u?.a
        // The result is nullable: null when the first-layer configuration or its close option is
        // missing, true only when the option equals CloseOption.ICON.
        val closeIcon = firstLayer?.d?.equals(CloseOption.ICON)
        val header = HeaderContent(
            tcf2.a, null, description.toString(), firstLayerLinks, alignment, logoUrl, null, closeIcon, labels.h0,
        )

        val styles = firstLayerMapper.buttonConfig.buttonStyles as ButtonStyles
        // The manage and save buttons are mutually exclusive through manageAsLink. With
        // manageAsLink false, the row order yields deny and accept, then the manage button.
        val manageButton = if (manageAsLink) null else ButtonData(manageLabel, ButtonType.MANAGE_SETTINGS, styles.manage)
        val saveButton = if (manageAsLink) ButtonData(tcf2.s, ButtonType.SAVE_SETTINGS, styles.save) else null
        // A null or false tcf2.L still shows the deny button; only an explicit true hides it.
        val denyButton = if (tcf2.L == true) null else ButtonData(tcf2.r, ButtonType.DENY_ALL, styles.denyAll)
        val acceptButton = ButtonData(tcf2.q, ButtonType.ACCEPT_ALL, styles.acceptAll)
        val poweredBy = if (settings.l_2) PoweredBy("Powered by Usercentrics Consent Management", 2) else null
        // Rows that come back null from ButtonLayout.row are dropped, so absent buttons do not
        // leave empty rows.
        val buttonRows = listOfNotNull(
            ButtonLayout.row(denyButton, acceptButton),
            ButtonLayout.row(null),
            ButtonLayout.row(saveButton),
            ButtonLayout.row(manageButton),
        )
        val buttons = m.a0(ButtonLayout.row(manageButton, null, saveButton, denyButton, acceptButton))
        val footer = ThemeLabels(poweredBy, buttonRows, buttons)

        val sections = ArrayList<Section>()
        // Purposes are mapped once and shared. The flat purpose toggles and every stack card reuse
        // the same list. Stacks whose purpose list (stack.d) is empty get no card.
        val purposeSection = if (data.b.isEmpty()) {
            null
        } else {
            val purposes = TcfPurposeItem.mapPurposes(data).map {
                ToggleItem(it, manageAsLink, firstLayerMapper.showLegitimateInterest)
            }
            val stackCards = firstLayerMapper.stacks
                .filter { it.stack.d.isNotEmpty() }
                .map { firstLayerMapper.buildStackCard(it, it.stack.d, purposes) }
            firstLayerMapper.buildSection(tcf2.i, purposes, stackCards)
        }
        if (purposeSection != null) {
            sections.add(purposeSection)
        }
        val specialFeatureSection = if (data.c.isEmpty()) {
            null
        } else {
            val specialFeatures = TcfPurposeItem.mapSpecialFeatures(data).map { ToggleItem(it, manageAsLink) }
            // Stacks are filtered again by their special-feature list (stack.e), so the same stack
            // can produce a card in both sections.
            val stackCards = firstLayerMapper.stacks
                .filter { it.stack.e.isNotEmpty() }
                .map { firstLayerMapper.buildStackCard(it, it.stack.e, specialFeatures) }
            firstLayerMapper.buildSection(tcf2.e, specialFeatures, stackCards)
        }
        if (specialFeatureSection != null) {
            sections.add(specialFeatureSection)
        }
        val firstLayerCategories = firstLayerMapper.categories
        // The category section appears only when tcf2.V is false and at least one category exists.
        // The CardItem overload depends on manageAsLink.
        val categorySection = if (!tcf2.V && firstLayerCategories.isNotEmpty()) {
            val cards = TcfPurposeItem.groupByCategory(firstLayerCategories, firstLayerMapper.services).map {
                if (!manageAsLink) CardItem(it, null, null, null, null) else CardItem(it, null, null)
            }
            Section(tcf2.g, cards, null)
        } else {
            null
        }
        if (categorySection != null) {
            sections.add(categorySection)
        }
        val firstLayerContent = FirstLayerContent(layout, header, footer, sections)

        // Second layer
        val secondSettings = secondLayerMapper.settings
        val secondTcf2 = secondSettings.t!!
        val secondLabels = secondSettings.a
        // Unlike the first layer, the second-layer header has only the privacy policy and imprint
        // links, with no manage or vendor-list link.
        val secondLinks = listOf(
            LinkItem.create(secondLabels.D, secondSettings.f, LinkType.PRIVACY_POLICY_LINK),
            LinkItem.create(secondLabels.C, secondSettings.e, LinkType.IMPRINT_LINK),
        ).filter { !it.isEmpty() }
        val secondDescription = secondTcf2.b0?.trim() ?: ""
        val languageOptions = ArrayList<LanguageOption>()
        // A language is kept if its upper-cased code is in Languages.SUPPORTED or Languages.lookup
        // resolves it. For example, "de" is checked as "DE", and unknown codes are silently
        // skipped.
        for (language in secondSettings.q) {
            if (!Languages.SUPPORTED.contains(language.uppercase(Locale.ROOT)) &&
                Languages.lookup(language.uppercase(Locale.ROOT)) == null
            ) {
                continue
            }
            languageOptions.add(LanguageOption(language))
        }
        val sortedLanguages = languageOptions.sortedWith(SelectorComparator(17))
        // The selector is shown only when at least two languages survive the filter. The
        // preselected option is built from secondSettings.d, whether or not that code passed the
        // filter.
        val languageSelector = if (sortedLanguages.size > 1) {
            LanguageSelector(sortedLanguages, LanguageOption(secondSettings.d))
        } else {
            null
        }
        // The second-layer header is always left-aligned, regardless of the first-layer alignment
        // setting.
        val secondHeader = SecondLayerHeader(
            secondTcf2.b, secondDescription, secondLinks, HeaderAlignment.LEFT, secondSettings.u?.a, languageSelector,
        )

        val secondStyles = secondLayerMapper.buttonConfig.buttonStyles as ButtonStyles
        // Here the deny button is hidden by secondTcf2.M, a separate flag from the tcf2.L used in
        // the first layer.
        val secondDeny = if (secondTcf2.M) null else ButtonData(secondTcf2.r, ButtonType.DENY_ALL, secondStyles.denyAll)
        val secondAccept = ButtonData(secondTcf2.q, ButtonType.ACCEPT_ALL, secondStyles.acceptAll)
        val togglesEnabled = secondLayerMapper.togglesEnabled
        // The save button, and every per-card switch below, exist only when the mapper reports
        // togglesEnabled.
        val secondSave = if (togglesEnabled) {
            ButtonData(secondTcf2.s, ButtonType.SAVE_SETTINGS, secondStyles.save)
        } else {
            null
        }
        val secondPoweredBy = if (secondSettings.l_2) PoweredBy("Powered by Usercentrics Consent Management", 2) else null
        // The second layer never has a manage button, so its fourth row is always built from null.
        val secondButtonRows = listOfNotNull(
            ButtonLayout.row(secondDeny, secondAccept),
            ButtonLayout.row(null),
            ButtonLayout.row(secondSave),
            ButtonLayout.row(null),
        )
        val secondButtons = m.a0(ButtonLayout.row(null, null, secondSave, secondDeny, secondAccept))
        val secondFooter = ThemeLabels(secondPoweredBy, secondButtonRows, secondButtons)

        // Purposes tab
        val purposeSections = ArrayList<Section>()
        val secondData = secondLayerMapper.data
        val vendorCountLabel = secondTcf2.d
        val detailsTitle = secondTcf2.F
        val purposeCards: List<CardItem> = if (secondData.b.isEmpty()) {
            emptyList()
        } else {
            // Purpose toggles are built with false as the second argument, whereas the first layer
            // passed manageAsLink. Each card adds details, a vendor-count label built from
            // item.vendorCount, and switches only when toggles are enabled.
            TcfPurposeItem.mapPurposes(secondData)
                .map { ToggleItem(it, false, secondLayerMapper.showLegitimateInterest) }
                .map { item ->
                    val details = PurposeDetails(detailsTitle, item.description, item.illustrations)
                    val countLabel = VendorCountLabel(vendorCountLabel, item.vendorCount.toString())
                    val content = PurposeContent(details, countLabel)
                    val switches = if (togglesEnabled) secondLayerMapper.switchesFor(item) else null
                    CardItem(item, content, switches)
                }
        }
        val specialPurposeCards: List<CardItem> = if (secondData.d.isEmpty()) {
            emptyList()
        } else {
            // Special purposes get plain cards with details but no toggle or switch, because the
            // user cannot change them here.
            secondData.d.map { purpose ->
                val id = ServicesIdStrategy.id(purpose)
                val details = PurposeDetails(detailsTitle, purpose.a, purpose.b)
                CardItem(id, purpose.d, null, null, details, null, 96)
            }
        }
        val purposesSection = if (purposeCards.isEmpty() && specialPurposeCards.isEmpty()) {
            null
        } else {
            // Purposes come first and special purposes after them, in one section; the section is
            // left out only when both lists are empty.
            Section(secondTcf2.i, purposeCards + specialPurposeCards, null)
        }
        if (purposesSection != null) {
            purposeSections.add(purposesSection)
        }
        val featureCards: List<CardItem> = if (secondData.a.isEmpty()) {
            emptyList()
        } else {
            secondData.a.map { feature ->
                val id = ServicesIdStrategy.id(feature)
                val details = PurposeDetails(detailsTitle, feature.a, feature.b)
                CardItem(id, feature.d, null, null, details, null, 96)
            }
        }
        val specialFeatureCards: List<CardItem> = if (secondData.c.isEmpty()) {
            emptyList()
        } else {
            // Special features are toggles gated by togglesEnabled, while the plain features above
            // are static cards.
            TcfPurposeItem.mapSpecialFeatures(secondData)
                .map { ToggleItem(it, togglesEnabled) }
                .map { CardItem(it, PurposeDetails(detailsTitle, it.description, it.illustrations), null) }
        }
        val featuresSection = if (featureCards.isEmpty() && specialFeatureCards.isEmpty()) {
            null
        } else {
            Section(secondTcf2.e, featureCards + specialFeatureCards, null)
        }
        if (featuresSection != null) {
            purposeSections.add(featuresSection)
        }
        val secondCategories = secondLayerMapper.categories
        val secondServices = secondLayerMapper.services
        val categoryCards: List<CardItem> = if (secondCategories.isEmpty()) {
            emptyList()
        } else {
            // The two branches differ in the CardItem overload and in the boolean and integer
            // passed to ServiceDetails. Each service's consent history comes from historyFor in
            // both branches.
            TcfPurposeItem.groupByCategory(secondCategories, secondServices).map { group ->
                if (!togglesEnabled) {
                    val serviceDetails = group.services.map { service ->
                        val history = secondLayerMapper.historyFor(service.consent)
                        ServiceDetails(service, null, true, secondSettings.B, history, 2)
                    }
                    CardItem(group, null, ServiceList(serviceDetails), group.category.c, null)
                } else {
                    val serviceDetails = group.services.map { service ->
                        val history = secondLayerMapper.historyFor(service.consent)
                        ServiceDetails(service, null, false, secondSettings.B, history, 6)
                    }
                    CardItem(group, ServiceList(serviceDetails), group.category.c)
                }
            }
        }
        val categoriesSection = if (categoryCards.isEmpty()) null else Section(secondTcf2.g, categoryCards, null)
        if (categoriesSection != null) {
            purposeSections.add(categoriesSection)
        }
        val purposesTab = Tab(secondTcf2.c, PurposeTabContent(purposeSections))

        // Vendors tab
        val vendorSections = ArrayList<Section>()
        // Vendors are sorted with VENDOR_ORDER before mapping. A null vendor.a defaults to false
        // and a null vendor.e defaults to true.
        val vendors = secondData.f
        val secondWorkflow = secondLayerMapper.workflow
        val vendorSection = if (vendors.isEmpty()) {
            null
        } else {
            val vendorDetails = TextUtils.sortWith(vendors, VendorComparators.VENDOR_ORDER)
                .map { vendor -> TcfVendorItem(vendor.a ?: false, vendor.e ?: true, vendor) }
                .map { VendorDetails(it, secondSettings, secondWorkflow) }
            val vendorCards = vendorDetails.map { details ->
                val item = details.item
                val detailsSettings = details.settings
                val legitimateInterestLabel = detailsSettings.a.l_2
                val vendorWorkflow = details.workflow
                // The workflow label must be a String; the cast throws otherwise.
                val workflowLabel = vendorWorkflow.label as String
                // The legitimate-interest row needs both a non-blank label and a non-blank
                // workflow label, as well as vendor.t being exactly true; a null vendor.t counts
                // as false.
                val hasLabels = !legitimateInterestLabel.isBlank() && !workflowLabel.isBlank()
                val vendor = details.vendor
                val legitimateInterestRow = if (vendor.t == true && hasLabels) {
                    DetailRow(legitimateInterestLabel, TextValue(workflowLabel))
                } else {
                    null
                }
                val privacyPolicyUrl = VendorUrls.find(vendor, detailsSettings)?.b
                val privacyPolicyRow = if (privacyPolicyUrl != null) {
                    DetailRow(detailsSettings.a.D, LinkValue(privacyPolicyUrl))
                } else {
                    null
                }
                val legitimateInterestUrl = VendorUrls.find(vendor, detailsSettings)?.c
                val legitimateInterestUrlRow = if (legitimateInterestUrl != null) {
                    val tcfSettings = details.tcfSettings()
                    DetailRow(tcfSettings.D, LinkValue(legitimateInterestUrl))
                } else {
                    null
                }
                // The vendor's storage duration is given in seconds as a double
                val maxAge = vendor.o?.toLong()
                val storage = StorageInfo(
                    maxAge, vendor.p_3, vendor.q, null, vendor.r, vendor.s, vendorWorkflow.disclosure as DisclosureLabels,
                )
                val storageRow = StorageFormatter(storage, false, false).toRow()
                // The row order here is the display order. Details-provided rows come first, then
                // the locally built legitimate-interest, URL and storage rows, and the retention
                // row last; null rows are dropped.
                val rows = listOfNotNull(
                    details.purposesRow,
                    details.legitimateInterestRow,
                    details.specialPurposesRow,
                    details.featuresRow,
                    details.specialFeaturesRow,
                    details.dataCategoriesRow,
                    legitimateInterestRow,
                    privacyPolicyRow,
                    legitimateInterestUrlRow,
                    storageRow,
                    details.retentionRow,
                )
                val serviceDetails = ServiceDetails(
                    item.id, null, rows, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, false, 524282,
                )
                val switches = if (togglesEnabled) secondLayerMapper.switchesFor(item) else null
                CardItem(item, DetailsContent(serviceDetails), switches)
            }
            // The title is formed from secondTcf2.f and the number of vendor cards, so 34 vendors
            // pass "34".
            val title = SecondLayerMapper.withCount(secondTcf2.f, vendorCards.size.toString())
            Section(title, vendorCards, null)
        }
        if (vendorSection != null) {
            vendorSections.add(vendorSection)
        }
        val serviceSection = if (secondServices.isEmpty()) {
            null
        } else {
            // Hidden services are filtered out before counting. If every service is hidden, the
            // section is still added, with no cards and a count of 0.
            val serviceCards = secondServices.filter { !it.hidden }.map { service ->
                val nonCookieStorage = service.nonCookieStorage
                // A storage row is built when either non-cookie storage information or a max age
                // exists, and is left out only when both are null.
                val storageRow = if (nonCookieStorage == null && service.maxAgeSeconds == null) {
                    null
                } else {
                    val storage = StorageInfo(
                        service.maxAgeSeconds,
                        nonCookieStorage,
                        service.disclosureUrl,
                        service.disclosure,
                        null,
                        null,
                        secondWorkflow.disclosure as DisclosureLabels,
                    )
                    StorageFormatter(storage, true, false).toRow()
                }
                val history = secondLayerMapper.historyFor(service.consent)
                val content = DetailsContent(ServiceDetails(service, storageRow, false, secondSettings.B, history, 4))
                val switchSettings = if (togglesEnabled) {
                    SwitchSettings(service.isEssential, service.consent.status)
                } else {
                    null
                }
                CardItem(service, switchSettings, content)
            }
            // The count in the title reflects visible services only, as filtered above.
            val title = SecondLayerMapper.withCount(secondTcf2.h, serviceCards.size.toString())
            Section(title, serviceCards, null)
        }
        if (serviceSection != null) {
            vendorSections.add(serviceSection)
        }
        val providers = secondLayerMapper.adTechProviders
        val adTechSection = if (providers.isEmpty()) {
            null
        } else {
            val providerCards = providers.map { provider ->
                val id = ServicesIdStrategy.id(provider)
                val name = provider.b
                val company = CompanyInfo("", "", "", provider.c)
                val serviceDetails = ServiceDetails(
                    ServicesIdStrategy.id(provider), null, null, null, null, null, null, null, null, null, null, null,
                    company, null, null, null, null, null, false, 520190,
                )
                // Provider switches always pass false as their first argument, with provider.d as
                // the second.
                CardItem(id, name, "", SwitchSettings(false, provider.d), DetailsContent(serviceDetails), null, 96)
            }
            val titleTemplate = secondTcf2.i0
            // Without a title template, the ad-tech section has a null title rather than a count.
            val title = if (titleTemplate != null) {
                SecondLayerMapper.withCount(titleTemplate, providerCards.size.toString())
            } else {
                null
            }
            Section(title, providerCards, null)
        }
        if (adTechSection != null) {
            vendorSections.add(adTechSection)
        }

        // The last vendor section ends with the legal notice and the controller id
        val lastSection = vendorSections.lastOrNull()
        if (lastSection != null) {
            // The items are copied into a mutable list and a new Section replaces the old one at
            // the last index, so the original section object is left unchanged.
            val items = lastSection.items.toMutableList()
            val legalBasisLabels = secondLayerMapper.legalBasis.a
            items.add(CardItem("", legalBasisLabels.h, null, null, PurposeDetails("", legalBasisLabels.g, ""), null, null))
            val sectionFooter = SectionFooter(secondLayerMapper.legalBasis.a.f, secondLayerMapper.controllerId)
            vendorSections[vendorSections.lastIndex] = Section(lastSection.title, items, sectionFooter)
        }
        // The vendors tab takes its title from secondTcf2.d, the same value used for the
        // per-purpose vendor-count labels.
        val vendorsTab = Tab(vendorCountLabel, VendorTabContent(vendorSections))
        val secondLayer = ValueTriple(secondHeader, secondFooter, listOf(purposesTab, vendorsTab))
        // The button configuration returned is the one cast from tcfUi, not the one stored on
        // either mapper.
        return LayerResult(buttonConfig, components, firstLayerContent, secondLayer)
    }
}
