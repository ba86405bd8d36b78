package unnamed;

/**
 * Adds nothing to CompanyTypeFragment.
 */
class CompanyTypeDetailFragment extends CompanyTypeFragment {
}
