package unnamed;

/**
 * Adds nothing to BaseCompanyTypeFragment.
 */
class CompanyTypeDetailFragment extends BaseCompanyTypeFragment {
}
